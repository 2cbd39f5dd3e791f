package androidx.databinding;

/**
 * The component interface that a binding compiler writes for each app; it would list getters for
 * instance binding adapters. This app has none, so it is empty.
 */
public interface DataBindingComponent {
}
