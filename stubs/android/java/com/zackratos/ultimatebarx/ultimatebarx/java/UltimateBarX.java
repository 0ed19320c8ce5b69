// Stand-in for com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX (not served here); not the library
// itself. Here: statusBarOnly(activity) returns a StatusBarOperator that styles the activity's status bar.
package com.zackratos.ultimatebarx.ultimatebarx.java;

import androidx.fragment.app.FragmentActivity;

public final class UltimateBarX {

    private UltimateBarX() {
    }

    public static StatusBarOperator statusBarOnly(FragmentActivity activity) {
        return new StatusBarOperator(activity);
    }
}
