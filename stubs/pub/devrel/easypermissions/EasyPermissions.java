// Stands in for EasyPermissions (not served for the support library): only its callback interface, as the app dispatches results itself.
package pub.devrel.easypermissions;

import android.support.v4.app.ActivityCompat;

import java.util.List;

public class EasyPermissions
{
	public interface PermissionCallbacks extends ActivityCompat.OnRequestPermissionsResultCallback
	{
		void onPermissionsGranted(int requestCode, List<String> perms);

		void onPermissionsDenied(int requestCode, List<String> perms);
	}
}
