// The app's data-binding component interface, which the data-binding compiler generates for each
// app; this app declares no binding adapters, so it holds nothing.
package androidx.databinding;

public interface DataBindingComponent {
}
