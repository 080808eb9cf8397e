// Stand-in for the lifecycle 1.1.1 Observer, which no registry here serves.
package android.arch.lifecycle;

public interface Observer<T> {
    void onChanged(T t);
}
