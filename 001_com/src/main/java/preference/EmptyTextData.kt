/*
 * A TextData whose title and summary start as null.
 */
package preference

class EmptyTextData protected constructor() : TextData(null, null)
