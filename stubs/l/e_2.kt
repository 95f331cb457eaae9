// Stand-in for the R8 name l.e_2 of AndroidX Activity's StartActivityForResult contract.
package l

typealias e_2 = androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
