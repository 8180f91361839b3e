// Stand-in for the view-binding runtime's ViewBinding (androidx.databinding:viewbinding).
package androidx.viewbinding;

import android.view.View;

/** A generated view binding: the root of the layout it holds the views of. */
public interface ViewBinding {
    View getRoot();
}
