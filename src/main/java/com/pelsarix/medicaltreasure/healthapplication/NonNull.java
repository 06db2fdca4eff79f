/*
 * Declares an empty annotation with no members, visible only inside this package.
 */
package com.pelsarix.medicaltreasure.healthapplication;

@interface NonNull {
}
