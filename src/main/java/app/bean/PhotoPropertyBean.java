/*
 * Holds four int values that start at zero, can be reset to zero together, tested for all being
 * zero, and copied with clone.
 */
package app.bean;

/**
 * Only four primitive ints, so the field-by-field copy from clone is a full copy.
 */
public class PhotoPropertyBean implements Cloneable{

    public int dayRange = 0;
    public int hdFlag = 0;
    public int deerFlag = 0;
    public int fourthValue = 0;
    public PhotoPropertyBean() {
        reset();
    }

    /**
     * True only when all four counters are zero.
     */
    public boolean isEmpty(){
        return dayRange == 0 && hdFlag == 0 && deerFlag == 0 && fourthValue == 0;
    }
    public void reset(){
        dayRange = 0;
        hdFlag = 0;
        deerFlag = 0;
        fourthValue = 0;
    }

    @Override
    public Object clone() {
        PhotoPropertyBean cs = null;
        // The class implements Cloneable, so super.clone copies all four fields; null is returned
        // only if it throws.
        try {
            cs = (PhotoPropertyBean) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return cs;
    }
}
