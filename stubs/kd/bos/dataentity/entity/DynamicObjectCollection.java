// Stand-in of the host platform: the rows of an entry, or the rows a query gives.
package kd.bos.dataentity.entity;

import java.util.ArrayList;

public class DynamicObjectCollection extends ArrayList<DynamicObject> {
}
