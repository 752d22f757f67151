// Stand-in for the host application server's API: outcome of a WSDL generation run.
package weblogic.wsee.databinding;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class GenerationStatus {

    public enum Status { Succeeded, Failed }

    private Status status = Status.Succeeded;
    private final Collection<Object> result = new ArrayList<Object>();
    private final List<GenerationNote> notes = new ArrayList<GenerationNote>();

    public Status getStatus() {
        return status;
    }

    public Collection<Object> getResult() {
        return result;
    }

    public List<GenerationNote> getNotes() {
        return notes;
    }

    void fail(GenerationNote note) {
        status = Status.Failed;
        notes.add(note);
    }
}
