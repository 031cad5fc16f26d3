package com.esri.mo.client.aims;

import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.data.feat.DataEvent;
import com.esri.mo.data.feat.Dataset;
import com.esri.mo.data.feat.MapDataset;
import com.esri.mo.data.feat.Workspace;
import com.esri.mo.map.dpy.LayerInfo;

import java.util.HashMap;

/**
 * Exposes a feature server's layers as datasets and coordinates change events among datasets that
 * share one bounds object.
 */
class FeatureServerWorkspace implements Workspace {

	private FeatureServer server;
	/**
	 * Maps a bounds object to an int array with one state per layer, -1 meaning that layer has not
	 * reported for those bounds.
	 */
	private HashMap indexMap;

	FeatureServerWorkspace(FeatureServer server) {
		this.server = server;
		this.indexMap = new HashMap();
	}

	/**
	 * Returns the name of this workspace.
	 */
	public String getName() {
		// Named from the connection's text, so two workspaces on one connection share a name.
		return server.getConnection().toString();
	}

	/**
	 * Returns the names for all datasets in this workspace. The name of a
	 * dataset is provided by {@link Dataset#getName Dataset.getName()}.
	 * 
	 * @return String[] The names of all datasets.
	 */
	public String[] getDatasetNames() {
		LayerInfo[] info = server.getLayerInfo();
		String[] names = new String[info.length];
		for (int i = 0; i < info.length; i++) {
			names[i] = info[i].getDataset().getName();
		}
		return names;
	}

	/**
	 * Returns the datasets in this workspace.
	 * 
	 * @return Dataset[] The datasets.
	 */
	public Dataset[] getDatasets() {
		LayerInfo[] info = server.getLayerInfo();
		Dataset[] datasets = new Dataset[info.length];
		for (int i = 0; i < info.length; i++) {
			datasets[i] = info[i].getDataset();
		}
		return datasets;
	}

	/**
	 * Returns the dataset with the specified name, compared ignoring case.
	 * <code>null</code> is returned if the Dataset with the specified name
	 * cannot be found within the workspace.
	 * 
	 * @param name
	 *            The name of the Dataset to retrieve.
	 * @return Dataset The Dataset with the given name. <code>null</code> if
	 *         the Dataset cannot be found.
	 */
	public Dataset getDataset(String name) {
		MapDataset ds = null;
		LayerInfo[] info = server.getLayerInfo();
		// Stops at the first case-insensitive match, so with duplicate names the earlier layer
		// wins.
		for (int i = 0; ds == null && i < info.length; i++) {
			if (info[i].getDataset().getName().equalsIgnoreCase(name)) {
				ds = info[i].getDataset();
			}
		}
		return ds;
	}

	/**
	 * Distributes a data change event for the Dataset in which the change
	 * occurred. Reasons 2 and 3 are dispatched to all Datasets sharing the
	 * same bounds once none of them lags behind.
	 * 
	 * @param ds
	 *            The Dataset that prompted this dispatch
	 * @param reason
	 *            The reason for the change.
	 * @param bounds
	 *            EnvelopeHolder. The extent that defines the bounds of the
	 *            change.
	 */
	synchronized void dispatchDataChange(final FeatureClassProxyImpl ds,
			int reason, Object bounds) {

		// The Envelope is wrapped inside an EnvelopeHolder object which serves
		// as the key of the shared index array.
		int element = indexOfDataset(ds);
		// Datasets not found by identity among this server's layers are ignored, leaving no entry
		// in the index map.
		if (element >= 0) { // Is the Dataset really part of this workspace?
			int[] indexes = indexesFor(bounds);
			// The reason is recorded before the check below, so this dataset counts toward the
			// barrier it is about to test.
			setIndex(indexes, element, reason);
			switch (reason) {
			case DataEvent.NEWDATA:
			case DataEvent.COMPLETED:
				// Dispatch waits until every layer that has reported for these bounds has reached
				// at least this reason; for example states {3,-1,2} block reason 3 but pass reason
				// 2.
				if (noneBelow(indexes, reason)) {
					dispatchEnvelopeEvents(indexes, reason, bounds);
				}
				break;
			case 1:
			case 4:
				// Reasons 1 and 4 go straight to the prompting dataset, although they are still
				// recorded in the shared index.
				ds.dispatchEvent(new DataEvent(ds, reason));
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Returns the index of the argument <code>Dataset</code>, or -1 if the
	 * <code>Dataset</code> is not part of the workspace. Datasets are compared
	 * by identity.
	 * 
	 * @param ds
	 *            the <code>Dataset</code> whose index will be returned.
	 */
	private final int indexOfDataset(FeatureClassProxyImpl ds) {
		int index = -1;
		LayerInfo[] info = server.getLayerInfo();
		for (int i = 0; index < 0 && i < info.length; i++) {
			if (info[i].getDataset() == ds) {
				index = i; // Dataset found
			}
		}
		return index;
	}

	/**
	 * Returns the shared index for the argument bounds. The index is an int[]
	 * initialized to -1 for each layer. If the index does not exist in the map,
	 * a new index is created and stored using the bounds as the key.
	 * 
	 * @param bounds
	 *            the bounds/EnvelopeHolder to use as key when retrieving the
	 *            index
	 * @return the newly created or retrieved index
	 */
	private final int[] indexesFor(Object bounds) {
		int[] indexes = (int[]) indexMap.get(bounds);
		if (indexes == null) {
			// Sized by server.size() but indexed by layer position; the two counts must agree, or
			// setIndex can go out of range.
			int length = server.size();
			indexes = new int[length];
			for (int i = 0; i < length; i++) {
				indexes[i] = -1;
			}
			indexMap.put(bounds, indexes);
		}
		return indexes;
	}

	/**
	 * Records the reason as the state of the argument element.
	 * 
	 * @param indexes
	 *            the index storing the state for each layer
	 * @param element
	 *            the index element for a specific layer
	 * @param reason
	 *            A DataEvent instruction
	 */
	private final void setIndex(int[] indexes, int element, int reason) {
		indexes[element] = reason;
	}

	/**
	 * Returns <code>true</code> if no element of the argument array lies
	 * between zero (inclusive) and the argument reason (exclusive);
	 * <code>false</code> otherwise.
	 * 
	 * @param indexes
	 *            an int array
	 * @param reason
	 *            the reason to compare against
	 * @return <code>true</code> if no element is below the reason
	 */
	private final boolean noneBelow(int[] indexes, int reason) {
		boolean noneBelow = true;
		for (int i = 0, length = indexes.length; noneBelow && i < length; i++) {
			int state = indexes[i];
			// Negative states are layers that never reported, so they never hold back the
			// dispatch.
			noneBelow = (state < 0) || (state >= reason);
		}
		return noneBelow;
	}

	/**
	 * Distributes a data change event to all Datasets that share the same
	 * Envelope.
	 * 
	 * @param indexes
	 *            the index storing the state for each layer
	 * @param reason
	 *            a DataEvent instruction
	 * @param bounds
	 *            the extent that defines the bounds of the change.
	 */
	private final void dispatchEnvelopeEvents(int[] indexes, int reason,
			Object bounds) {
		// Callers must pass an EnvelopeHolder as bounds here, or this cast throws
		// ClassCastException.
		Envelope envelope = ((EnvelopeHolder) bounds).getEnvelope();
		FeatureClassProxyImpl anyDS = null;
		for (int i = 0, length = indexes.length; i < length; i++) {
			if (indexes[i] >= 0) {
				anyDS = (FeatureClassProxyImpl) server.getLayerInfo(i)
						.getDataset();
				anyDS.dispatchEvent(new DataEvent(anyDS, reason, envelope));
			}
		}
		switch (reason) {
		case 3:
			// Only reason 3 clears the entry, so a later change with the same bounds starts again
			// from -1 states.
			indexMap.remove(bounds); // The Envelope and index can be removed
										// from the map
			break;
		case 2:
			if (anyDS != null) {
				// Sends a single follow-up event with reason 5 to the last dataset notified, not
				// to every one.
				anyDS.dispatchEvent(new DataEvent(anyDS, 5, envelope));
			}
			break;
		}
	}
}
