/*
 * Wraps an inflated error or empty-state layout that has an icon, a message and a retry control,
 * for callers to place in their own hierarchy. The constructor inflates the layout and finds its
 * three child views, so every setter can be used right after construction. Setters return this so
 * calls can be chained, and a tap on the retry view calls the subclass's onRetry.
 */
package com.cyviren.qinglianuser.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyviren.qinglianuser.R;

public abstract class ExceptionView {

    private View rootView;
    private TextView messageView;
    private ImageView iconView;
    private TextView retryView;
    private Context context;

    public ExceptionView(Context context) {
        this.context = context;
        initView();
    }

    private void initView(){
        // The layout is inflated with a null parent, so it is attached nowhere until a caller adds
        // getView() to a container.
        rootView = View.inflate(context, R.layout.layout_exception_any, null);
        iconView = rootView.findViewById(R.id.layout_exception_iv);
        messageView = rootView.findViewById(R.id.layout_exception_tv);
        retryView = rootView.findViewById(R.id.layout_exception_retry);
        retryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRetry();
            }
        });
    }

    protected abstract void onRetry();
    public View getView(){
        return rootView;
    }

    /**
     * res is a string resource id, passed to TextView.setText(int).
     */
    public ExceptionView setMessage(int res){
        messageView.setText(res);
        return this;
    }

    public ExceptionView setIcon(int drawable){
        // The drawable becomes the background of the image view, not its image source.
        iconView.setBackgroundResource(drawable);
        return this;
    }

    public ExceptionView setRetryVisible(boolean visible){
        // GONE rather than INVISIBLE, so a hidden retry view takes no layout space.
        retryView.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ExceptionView setVisible(boolean visible){
        if(rootView != null)
            rootView.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }
}
