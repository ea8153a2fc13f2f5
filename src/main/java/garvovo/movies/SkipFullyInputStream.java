package garvovo.movies;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

// Wraps an InputStream so that skip() keeps going until the requested
// number of bytes is skipped or the end of the stream is reached.
final class SkipFullyInputStream extends FilterInputStream {
  /**
   * Reads pass straight through; only skip() changes behaviour.
   */
  public SkipFullyInputStream(InputStream ins) {
    super(ins);
  }

  @Override
  public final long skip(long s) throws IOException {
    long read = 0;
    while (read < s) {
      long skipped = in.skip(s - read);
      // A zero skip cannot tell end of stream from a stall, so one byte is read to find out.
      if (skipped == 0) {
        if (read() < 0) {
          return read;
        } else {
          read++;
        }
      } else {
        read += skipped;
      }
    }
    return read;
  }
}
