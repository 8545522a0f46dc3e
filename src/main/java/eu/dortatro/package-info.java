/**
 * Declares eu.dortatro non-null by default for Eclipse null analysis.
 */
@NonNullByDefault
package eu.dortatro;

import org.eclipse.jdt.annotation.NonNullByDefault;
