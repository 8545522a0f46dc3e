/**
 * Declares eu.dortatro.config non-null by default for Eclipse null analysis.
 */
@NonNullByDefault
package eu.dortatro.config;

import org.eclipse.jdt.annotation.NonNullByDefault;
