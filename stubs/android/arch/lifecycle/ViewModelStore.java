// Stand-in for the lifecycle 1.1.1 ViewModelStore, which no registry here serves.
package android.arch.lifecycle;

import java.util.HashMap;

public class ViewModelStore {

    final HashMap<String, ViewModel> models = new HashMap<>();

    public final void clear() {
        for (ViewModel model : models.values()) {
            model.onCleared();
        }
        models.clear();
    }
}
