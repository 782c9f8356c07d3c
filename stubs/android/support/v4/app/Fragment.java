// Stand-in for the support library's Fragment, under its shrunk names, over the platform Fragment
// that it backports: the platform's lifecycle calls reach a, d, o, p and q.
package android.support.v4.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment extends android.app.Fragment {

    /** onCreateView. */
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /** onActivityCreated. */
    public void d(Bundle savedInstanceState) {
    }

    /** getView. */
    public View n() {
        return getView();
    }

    /** onResume. */
    public void o() {
    }

    /** onPause. */
    public void p() {
    }

    /** onDestroy. */
    public void q() {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        d(savedInstanceState);
    }

    @Override
    public final void onResume() {
        super.onResume();
        o();
    }

    @Override
    public final void onPause() {
        super.onPause();
        p();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        q();
    }
}
