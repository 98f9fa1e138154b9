/*
 * Shows a localized error message and lets the user retry by tapping either the message or the
 * background. Each tap posts a ConnectionChangedEvent on the default EventBus for other
 * subscribers to handle.
 */
package com.galradex.android.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galradex.android.R;
import com.galradex.android.models.bus.ConnectionChangedEvent;
import com.galradex.android.modules.InjectedComponent;
import com.galradex.android.ui.fragments.base.BaseFragment;
import com.galradex.android.ui.views.localized.LocalizedTextView;

import de.greenrobot.event.EventBus;

public class ErrorScreenFragment extends BaseFragment implements InjectedComponent {

    @Bind(R.id.text_view)
    LocalizedTextView mTextView;

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_error, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The text is set here, after binding in onCreateView, because mTextView exists only once
        // ButterKnife has run.
        mTextView.setLocalizedText(localizedString(R.string.error_message));
    }

    @OnClick(R.id.text_view)
    public void onClickOnTextView() {
        EventBus.getDefault().post(new ConnectionChangedEvent());
    }

    @OnClick(R.id.layout_id)
    public void onClickOnBackground() {
        // Posts the same event as a tap on the text, so both targets lead to one retry path.
        EventBus.getDefault().post(new ConnectionChangedEvent());
    }
}
