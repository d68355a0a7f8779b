/*
 * Wraps the requests that requestAll hands to PermissionResultDispatcher.
 */
package app.permission

class PermissionRequestList(val requests: List<PermissionRequest>)
