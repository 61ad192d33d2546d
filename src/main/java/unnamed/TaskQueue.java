/*
 * Queue subtype with no members, which BlockingTaskQueue extends.
 */
package unnamed;

import java.util.Queue;

public interface TaskQueue extends Queue {

}
