package callback

/**
 * An item that WeightedPicker chooses among; a larger [weight] makes it likelier to be picked.
 */
interface ActionCallback {
    fun weight(): Int
}
