package app.bean;

/**
 * Only four primitive ints, so the field-by-field copy from clone is a full copy.
 */
public class CounterSet implements Cloneable{

    public int firstValue = 0;
    public int secondValue = 0;
    public int thirdValue = 0;
    public int fourthValue = 0;
    public CounterSet() {
        reset();
    }

    /**
     * True only when all four counters are zero.
     */
    public boolean isEmpty(){
        return firstValue == 0 && secondValue == 0 && thirdValue == 0 && fourthValue == 0;
    }
    public void reset(){
        firstValue = 0;
        secondValue = 0;
        thirdValue = 0;
        fourthValue = 0;
    }

    @Override
    public Object clone() {
        CounterSet cs = null;
        try {
            cs = (CounterSet) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return cs;
    }
}
