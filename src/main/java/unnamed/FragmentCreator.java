package unnamed;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

/**
 * Creates content for a given parent container.
 */
public interface FragmentCreator
{
    /**
     * @param parent the parent container.
     * @return the created object.
     */
    @NonNull
    androidx.fragment.app.Fragment createFragment(@NonNull ViewGroup parent);
}
