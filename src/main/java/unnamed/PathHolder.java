/*
 * Abstract drawable node that holds a name and an array of path nodes. When PathDataUtil.sameShape
 * reports that the new path matches the current structure, setPathData overwrites the types and
 * parameters inside the existing node objects. Otherwise it replaces the array with a copy. The
 * copy constructor copies another holder's name and path data; count stays 0.
 */
package unnamed;

public abstract class PathHolder extends DrawableNode  {
    public PathNode[] pathData = null;

    public int count = 0;

    public String pathName;

    public PathNode[] getPathData() {
        return pathData;
    }

    public String getPathName() {
        return pathName;
    }

    public void setPathData(PathNode[] path) {
        // Replace the nodes when the structure differs, otherwise copy the values in place
        if (!PathDataUtil.sameShape(this.pathData, path)) {
            this.pathData = PathDataUtil.copyOf(path);
        } else {
            PathNode[] tempPathData = this.pathData;
            // This branch writes into the existing node objects, so anything holding them sees the
            // new values.
            for (int i = 0; i < path.length; i++) {
                tempPathData[i].type = path[i].type;
                for (int j = 0; j < path[i].params.length; j++) {
                    tempPathData[i].params[j] = path[i].params[j];
                }
            }
        }
    }

    public PathHolder(PathHolder copy) {
        pathName = copy.pathName;
        pathData = PathDataUtil.copyOf(copy.pathData);
    }

    public PathHolder() {

    }

}
