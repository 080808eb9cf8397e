// Stand-in for the lifecycle 1.1.1 ViewModel, which no registry here serves.
package android.arch.lifecycle;

public abstract class ViewModel {
    protected void onCleared() {
    }
}
