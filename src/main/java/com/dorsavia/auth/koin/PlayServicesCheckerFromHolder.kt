/*
 * Takes the CoreComponent's Android services provider value and casts it to PlayServicesChecker,
 * throwing ClassCastException on a mismatch.
 */
package com.dorsavia.auth.koin

import com.dorsavia.core.CoreComponent
import com.dorsavia.core.android.PlayServicesChecker
import org.koin.core.definition.Definition

internal val PlayServicesCheckerFromHolder: Definition<PlayServicesChecker> = {
    get<CoreComponent>().androidServicesProvider.value as PlayServicesChecker
}
