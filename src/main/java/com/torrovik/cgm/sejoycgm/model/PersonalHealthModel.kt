/*
 * Holds read-only health details nested inside the profile models. Every property defaults to
 * null, so a no-argument constructor also exists.
 */
package com.torrovik.cgm.sejoycgm.model

data class PersonalHealthModel(val diabetesType: String? = null,
                               val diseasePeriod:Long? = null,
                               val height: Double? = null,
                               val insulinType: String? = null,
                               val treatmentMethod:String? = null,
                               val medicalRecord: String? = null,
                               val weight: Double? = null,)
