// Stand-in for androidx.viewbinding (databinding's viewbinding runtime, not served here); not the library itself.
// Here: the interface the committed *Binding classes implement.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
    @NonNull
    View getRoot();
}
