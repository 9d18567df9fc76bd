package app.property;

/**
 * A value that can be read and replaced.
 */
public interface Property<ARGUMENTS>
{
    ARGUMENTS getValue();
    void      setValue(ARGUMENTS newValue);
}
