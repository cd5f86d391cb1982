/*
 * Connects DisguisedActivity to its layout. The constructor finds each required view in source and
 * assigns it to the matching field of target. The three clickable views get listeners that call
 * target.onClick. All lookups run in the constructor, so the target's fields are filled as soon as
 * the binding is built, and the three clickable views are also kept in fields of the binding.
 */
package com.elvorio.find.activity.safety;

import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvorio.find.R;

public class DisguisedActivity_ViewBinding implements Unbinder {

    /**
     * References to the three clickable views, kept alongside the listeners attached to them.
     */
    public View jietingView;
    public View jujueView;
    public View speakerView;

    public DisguisedActivity_ViewBinding(final DisguisedActivity target, View source) {
        // Each findRequired call throws with a message naming the quoted field or method when the
        // id is missing from source.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", Chronometer.class);
        target.linear1 = Utils.findRequiredViewAsType(source, R.id.linear1, "field 'linear1'", LinearLayout.class);
        target.linear2 = Utils.findRequiredViewAsType(source, R.id.linear2, "field 'linear2'", LinearLayout.class);
        target.tvJujue = Utils.findRequiredViewAsType(source, R.id.tv_jujue, "field 'tvJujue'", LinearLayout.class);
        View view;
        // tv_jieting is both a bound field and a click target, so the view is fetched once, cast
        // for the field and given a listener.
        view = Utils.findRequiredView(source, R.id.tv_jieting, "field 'tvJieting' and method 'onClick'");
        target.tvJieting = Utils.castView(view, R.id.tv_jieting, "field 'tvJieting'", LinearLayout.class);
        jietingView = view;
        // DebouncingOnClickListener drops repeat clicks that arrive before the previous one has
        // been handled. Every listener forwards to the single onClick, which switches on the view
        // id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.disguised_speaker_image = Utils.findRequiredViewAsType(source, R.id.disguised_speaker_image, "field 'disguised_speaker_image'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_jujue, "method 'onClick'");
        jujueView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.disguised_speaker, "method 'onClick'");
        speakerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * unbind does nothing here, so the target's fields and the listeners stay set after it is
     * called.
     */
    @Override
    @CallSuper
    public void unbind() {

    }
}
