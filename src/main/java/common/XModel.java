/*
 * A table model that exposes the array it reads from.
 */
package common;

public interface XModel {

    XArray getArray();
}
