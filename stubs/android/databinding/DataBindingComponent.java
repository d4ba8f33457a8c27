// Stand-in for the DataBindingComponent interface the data binding compiler generates per app; this app's binding adapters are all static, so it declares no getters.
package android.databinding;

public interface DataBindingComponent {
}
