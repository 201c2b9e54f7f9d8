/*
 * Shows one of two panels inside a single layout: a connecting panel, or a connection-failed panel
 * with a retry button. The show methods make the container visible and switch which child panel is
 * displayed, while hideView hides the whole container. A click on the retry button is passed to
 * the registered listener's reconnect callback, if one is set.
 */
package tb.mtguiengine.mtgui.view.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import tb.mtguiengine.mtgui.R;

/**
 * 连接中及连接失败时显示
 */
public class MtgUIMeetingConnectView extends RelativeLayout {

    private RelativeLayout mChat_rl_connect_view;
    private RelativeLayout mChat_rl_connect_faliled_view;
    private Button mChat_bt_connect_failed;
    private IMConnectFailedListener mIMConnectFailedListener;

    public MtgUIMeetingConnectView(Context context) {
        super(context);
    }

    public MtgUIMeetingConnectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor, the one Android uses when the view is declared in XML, inflates
        // the layout into itself and looks up the child panels that the show methods switch
        // between.
        View layoutView = LayoutInflater.from(context).inflate(R.layout.view_meeting_connect, this);
        initView(layoutView);
    }

    public MtgUIMeetingConnectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initView(View view){
        mChat_rl_connect_view=(RelativeLayout)view.findViewById(R.id.chat_rl_connect_view);
        mChat_rl_connect_faliled_view=(RelativeLayout)view.findViewById(R.id.chat_rl_connect_faliled_view);

        mChat_bt_connect_failed=(Button)view.findViewById(R.id.chat_bt_connect_failed);
        mChat_bt_connect_failed.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener registered, the click does nothing.
                if (mIMConnectFailedListener!=null){
                    mIMConnectFailedListener.reconnect();
                }
            }
        });
    }

    public void hideView(){
        this.setVisibility(GONE);
    }
    //显示连接中
    public void showConnectView(){
        this.setVisibility(VISIBLE);
        mChat_rl_connect_view.setVisibility(VISIBLE);
        mChat_rl_connect_faliled_view.setVisibility(GONE);
    }
    //显示连接失败
    public void showConnectFaliledView(){
        this.setVisibility(VISIBLE);
        mChat_rl_connect_view.setVisibility(GONE);
        mChat_rl_connect_faliled_view.setVisibility(VISIBLE);
    }
    /**
     * The host sets this callback through setIMConnectFailedListener. A later call replaces the
     * earlier listener, and passing null stops clicks from being forwarded.
     */
    public interface IMConnectFailedListener{
        void reconnect();
    }
    public void setIMConnectFailedListener(IMConnectFailedListener IMConnectFailedListener){
        mIMConnectFailedListener=IMConnectFailedListener;
    }
}
