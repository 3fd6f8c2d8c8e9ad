// Stand-in for the RAM rich client 7.1.1: the New Asset action.
// run() stands for its wizard: it creates an asset for the first repository connection.
package com.ibm.ram.internal.rich.ui.createasset;

import com.ibm.ram.defaultprofile.Artifact;
import com.ibm.ram.defaultprofile.Asset;
import com.ibm.ram.internal.rich.core.model.RepositoriesManager;
import com.ibm.ram.internal.rich.core.wsmodel.AssetFileObject;
import com.ibm.ram.internal.rich.core.wsmodel.RepositoryConnection;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.List;

import org.eclipse.ui.IWorkbenchWindow;

public class NewAssetAction {

    public void init(IWorkbenchWindow window) {
    }

    public void run() {
        createAsset(RepositoriesManager.getInstance().getRepositories().get(0), null);
    }

    public void dispose() {
    }

    /**
     * Stores the asset: its manifest in the repository, and each artifact's file in
     * RAMSecure/artifact/GUID/version/path of the repository's folder.
     */
    public boolean createAsset(RepositoryConnection repository, AssetFileObject asset) {
        Asset manifest = asset.getAssetManifest();
        Path folder = new File(repository.getFolder(), "RAMSecure/artifact/" + manifest.getId() + '/' //$NON-NLS-1$
                + manifest.getVersion()).toPath();
        try {
            copy(manifest.getArtifacts(), folder);
        } catch (IOException e) {
            return false;
        }
        repository.getAssets().add(manifest);
        return true;
    }

    private void copy(List<Artifact> artifacts, Path folder) throws IOException {
        for (Artifact artifact : artifacts) {
            Path target = folder.resolve(artifact.getPath());
            if (artifact.getReference() == null) {
                Files.createDirectories(target);
            } else {
                Files.createDirectories(target.getParent());
                Files.copy(Path.of(artifact.getReference()), target, StandardCopyOption.REPLACE_EXISTING);
            }
            copy(artifact.getChildren(), folder);
        }
    }
}
