/*
 * Read and write accessor for a single value of type ARGUMENTS that also serves as a navigation
 * argument holder.
 */
package app.property;

import com.dorsavia.core.arch.navigation.NavigationArgumentHolder;

public interface Property<ARGUMENTS> extends NavigationArgumentHolder<ARGUMENTS>
{
    ARGUMENTS getValue();
    void      setValue(ARGUMENTS newValue);
}
