// Stands in for Fabric's Kit (not served by any registry): one service that Fabric starts.
package io.fabric.sdk.android;

public abstract class Kit<Result>
{
}
