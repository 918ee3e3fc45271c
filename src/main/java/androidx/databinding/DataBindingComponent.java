package androidx.databinding;

/**
 * The app's binding component. The data-binding compiler generates it with one getter per class
 * holding instance binding adapters; this app's layouts use none, so it has no members.
 */
public interface DataBindingComponent {
}
