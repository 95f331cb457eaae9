package permissions

/** The permission requester under the name the free-creation page uses. */
typealias PermissionChecker = PermissionRequester
