// Stand-in names for Gson's @SerializedName (fc.SerializedName, fc.JsonName), as the response models import it.
package fc

typealias SerializedName = com.google.gson.annotations.SerializedName
typealias JsonName = com.google.gson.annotations.SerializedName
