// Stand-in for QuickBlox SDK's BaseService, the base of the SDK's service classes.
package com.quickblox.auth.session;

public abstract class BaseService {
}
