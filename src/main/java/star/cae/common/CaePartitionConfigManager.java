/*
 * Declares a simulation object type that is built from its client-server key and adds no behavior
 * of its own.
 */
package star.cae.common;

import star.base.neo.ClientServerObjectKey;
import star.common.SimulationObject;

public class CaePartitionConfigManager extends SimulationObject
{
    public CaePartitionConfigManager(ClientServerObjectKey key)
    {
        super(key);
    }
}
