package com.obbemex.trading.Fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obbemex.trading.R;

public class ChangePassFragment_ViewBinding implements Unbinder {
    private ChangePassFragment target;

    private View changePassView;

    public ChangePassFragment_ViewBinding(final ChangePassFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.button_change_pass, "method 'submit'");
        changePassView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.submit(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        ChangePassFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        changePassView.setOnClickListener(null);
        changePassView = null;
    }
}
