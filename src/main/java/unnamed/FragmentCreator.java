package unnamed;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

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
    Fragment createFragment(@NonNull ViewGroup parent);
}
