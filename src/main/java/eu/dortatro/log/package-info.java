/**
 * Declares eu.dortatro.log non-null by default for Eclipse null analysis.
 */
@NonNullByDefault
package eu.dortatro.log;

import org.eclipse.jdt.annotation.NonNullByDefault;
