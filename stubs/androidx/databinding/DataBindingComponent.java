// Stand-in for the data-binding runtime's DataBindingComponent (androidx.databinding): the holder of custom binding adapters.
package androidx.databinding;

/**
 * Passed through to the generated bindings. The app declares no instance binding adapters, so it
 * has no members.
 */
public interface DataBindingComponent {
}
