package message.callbacks;

import com.fennodor.outdoorexp.adapter.MessageAdapter;
import com.fennodor.outdoorexp.core.main.fragment.MessageMainFragment;
import com.fennodor.outdoorexp.model.MessageListDataBean;
import com.fennodor.outdoorexp.nite.R;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.UnknownHostException;
import java.util.ArrayList;

/**
 * 加载更多消息列表的网络回调
 */
public class MessageListObserver implements Observer {
    /**
     * Set in onNext and read in onComplete, so onNext must run first.
     */
    public MessageListDataBean listData;
    public final MessageMainFragment fragment;
    public MessageListObserver(MessageMainFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onSubscribe(Disposable d) {
        // Stored on the fragment so the load request can be disposed from there.
        fragment.disposable = d;
    }
    @Override
    public void onNext(Object o) {
        listData = (MessageListDataBean) o;
    }
    @Override
    public void onError(Throwable e) {
        // Any error calls finishLoadMore with false, but only a host lookup failure shows a toast.
        fragment.refreshLayout.finishLoadMore(false);
        if (e instanceof UnknownHostException) {
            fragment.showToast(R.string.expression_other_network_err);
        }
    }
    @Override
    public void onComplete() {
        // Code 2018 calls finishLoadMore with true and shows the login error.
        if (listData.getCode() == 2018){
            fragment.refreshLayout.finishLoadMore(true);
            fragment.showLoginError();
        }else if(listData.getCode() == 3043){
            MessageAdapter adapter = fragment.adapter;
            ArrayList messageList = MessageMainFragment.convertMessageTimes(fragment, listData.getContent().getMessageList());
            // Inserting at the current size appends the new page after the loaded messages.
            adapter.messages.addAll(adapter.messages.size(), messageList);
            // The filter runs before the refresh so the list shows the filtered result.
            adapter.applyFilter();
            adapter.notifyDataSetChanged();
            // An end flag of 1 passes true as the third argument to finishLoadMore.
            fragment.refreshLayout.finishLoadMore(0, true, listData.getContent().getEndFlag() == 1);
        }else{
            // Any other code calls finishLoadMore with true and leaves the list unchanged.
            fragment.refreshLayout.finishLoadMore(true);
        }
    }
}
