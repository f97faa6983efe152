package model;

/**
 * Creation extras handed to a view-model provider. The lifecycle 2.2 factories used here take
 * none, so it carries nothing.
 */
public final class ModelExtras {
}
