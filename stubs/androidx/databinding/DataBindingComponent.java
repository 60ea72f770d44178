// Stand-in for the androidx.databinding runtime (databinding-runtime is not served): the binding component type.
package androidx.databinding;

/** The app declares no binding adapters, so the component carries no members. */
public interface DataBindingComponent {
}
