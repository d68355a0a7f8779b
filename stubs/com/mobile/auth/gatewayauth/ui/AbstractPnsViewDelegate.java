// STAND-IN for the carrier one-key login SDK (com.mobile.auth.gatewayauth): the app's handler of a
// view it adds to the auth page (AuthRegisterXmlConfig); the page inflates the layout and hands it
// to onViewCreated.
package com.mobile.auth.gatewayauth.ui;

import android.content.Context;
import android.view.View;

public abstract class AbstractPnsViewDelegate {
    private View rootView;

    public abstract void onViewCreated(View view);

    public View getRootView() { return rootView; }

    public Context getContext() { return rootView.getContext(); }

    public View findViewById(int id) { return rootView.findViewById(id); }

    /** Called by the auth page with the inflated layout, then onViewCreated. */
    public void attach(View view) {
        rootView = view;
        onViewCreated(view);
    }
}
