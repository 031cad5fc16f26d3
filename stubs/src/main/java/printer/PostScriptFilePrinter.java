// Stand-in for a printer (a print server such as CUPS with a printer, which a machine may not
// have): a javax.print lookup, registered in META-INF/services/javax.print.PrintServiceLookup,
// offering one print service, the JDK's own PostScript stream print service (from
// javax.print.StreamPrintServiceFactory for application/postscript). Each print job is written
// to the file mo-print.ps in the directory java.io.tmpdir names, replacing the last job's.
package printer;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.print.DocFlavor;
import javax.print.MultiDocPrintService;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.StreamPrintServiceFactory;
import javax.print.attribute.AttributeSet;

public class PostScriptFilePrinter extends PrintServiceLookup {

    private PrintService service;
    private JobFile file;

    /** The printer, with the flavor and attributes asked for (null: any). */
    public PrintService[] getPrintServices(DocFlavor flavor, AttributeSet attributes) {
        PrintService printer = printer();
        if (flavor != null && !printer.isDocFlavorSupported(flavor)
                || attributes != null && printer.getUnsupportedAttributes(flavor, attributes) != null)
            return new PrintService[0];
        return new PrintService[] { printer };
    }

    public PrintService[] getPrintServices() {
        return new PrintService[] { printer() };
    }

    public MultiDocPrintService[] getMultiDocPrintServices(DocFlavor[] flavors, AttributeSet attributes) {
        return new MultiDocPrintService[0];
    }

    public PrintService getDefaultPrintService() {
        return printer();
    }

    /**
     * The print service for the next job: once a job has written to the file, the next one gets
     * a new service, whose file is opened (and emptied) when its job begins to write.
     */
    private synchronized PrintService printer() {
        if (service == null || file.out != null) {
            try {
                if (file != null)
                    file.close();
            } catch (IOException e) {
            }
            file = new JobFile();
            service = StreamPrintServiceFactory.lookupStreamPrintServiceFactories(DocFlavor.SERVICE_FORMATTED.PAGEABLE,
                    "application/postscript")[0].getPrintService(file);
        }
        return service;
    }

    /** The file mo-print.ps in java.io.tmpdir, opened at the job's first byte. */
    private static final class JobFile extends OutputStream {
        OutputStream out;

        private OutputStream open() throws IOException {
            if (out == null)
                out = new BufferedOutputStream(new FileOutputStream(new File(System.getProperty("java.io.tmpdir"), "mo-print.ps")));
            return out;
        }

        public void write(int b) throws IOException {
            open().write(b);
        }

        public void write(byte[] b, int off, int len) throws IOException {
            open().write(b, off, len);
        }

        public void flush() throws IOException {
            if (out != null)
                out.flush();
        }

        public void close() throws IOException {
            if (out != null)
                out.close();
        }
    }
}
