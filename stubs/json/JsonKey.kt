// Stand-in names for Gson's @SerializedName (json.JsonKey, json.JsonName), as the response models import it.
package json

typealias JsonKey = com.google.gson.annotations.SerializedName
typealias JsonName = com.google.gson.annotations.SerializedName
