// Stand-in for the lifecycle 1.1.1 ViewModelStoreOwner, which no registry here serves.
package android.arch.lifecycle;

public interface ViewModelStoreOwner {
    ViewModelStore getViewModelStore();
}
