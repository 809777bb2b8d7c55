/*
 * Turns a list of bill parameters into one text input row each and writes the user's input back
 * into those same BillParam objects. Each row's title, hint, input type and length cap come from
 * its BillParam. A single text watcher per holder stores the trimmed text at the row's adapter
 * position. The same watcher switches the box between error and normal style depending on whether
 * the typed length has reached that cap.
 */
package com.android.b2b.billguru.retailer.adapter;

import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.android.b2b.billguru.R;
import com.android.b2b.billguru.databinding.BbpsOperatorItemBinding;
import com.android.b2b.billguru.models.BillParam;
import com.google.android.material.textfield.TextInputLayout;

import java.util.List;

public class BbpsEditTextAdapter extends RecyclerView.Adapter<BbpsEditTextAdapter.BbpsEditTextViewHolder> {

    /**
     * This list is both the data source and the place where input is stored, through setInputText,
     * so the caller reads the entered values back from it.
     */
    private List<BillParam> billparams;

    public BbpsEditTextAdapter(List<BillParam> billparams) {
        this.billparams = billparams;
    }

    @NonNull
    @Override
    public BbpsEditTextViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BbpsOperatorItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.bbps_operator_item, parent, false);
        return new BbpsEditTextViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull BbpsEditTextViewHolder holder, int position) {
        holder.bind(billparams.get(position));
    }

    @Override
    public int getItemCount() {
        return billparams == null ? 0 : billparams.size();
    }

    public class BbpsEditTextViewHolder extends RecyclerView.ViewHolder {

        private BbpsOperatorItemBinding binding;
        /**
         * Starts at 1 until bind sets the real cap. The watcher compares against whatever value
         * the last bind left here.
         */
        private int maxLength = 1;

        public BbpsEditTextViewHolder(@NonNull BbpsOperatorItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // The watcher is added once per holder, in the constructor, so rebinding a recycled
            // holder does not stack extra listeners.
            registerTextWatchers();
        }

        void bind(BillParam model) {
            try {
                String mName = model.getName();
                // The label is the text after the first '='. For "param=Consumer Number" the title
                // becomes "Enter Consumer Number" and the hint "Enter consumer number".
                String inputText = mName.split("=")[1];
                binding.title.setText(String.format("Enter %s", inputText));
                binding.customFieldEt.setHint(String.format("Enter %s", inputText.toLowerCase()));
                // Only an exact "TEXT" gives a text keyboard; any other field type gets numeric
                // input.
                if (model.getFieldType().equals("TEXT")) {
                    binding.customFieldEt.setInputType(InputType.TYPE_CLASS_TEXT);
                } else {
                    binding.customFieldEt.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
                maxLength = model.getMaxLength();
                InputFilter[] filterArray = new InputFilter[1];
                // setFilters replaces every filter already on the field with this single length
                // cap.
                filterArray[0] = new InputFilter.LengthFilter(maxLength);
                binding.customFieldEt.setFilters(filterArray);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void  registerTextWatchers() {
            binding.customFieldEt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The trimmed text is stored on the model at the row's current adapter
                    // position.
                    billparams.get(getAdapterPosition()).setInputText(s.toString().trim());
                    // Since the length filter also caps input at maxLength, only a full-length
                    // entry gets the normal style. With maxLength 10, nine characters show the
                    // error style and ten show the normal one.
                    if (s.length() < maxLength) {
                        setErrorStyle(binding.customFieldRoot);
                    } else {
                        setNormalStyle(binding.customFieldRoot);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }

        private void setNormalStyle(TextInputLayout textInputLayout) {
            // The box stroke colour is only changed on API 23 and above, where this getColor
            // overload exists. The hint appearance changes on every version.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                textInputLayout.setBoxStrokeColor(binding.getRoot().getContext().getResources().getColor(R.color.highlight_color, null));
            }
            textInputLayout.setHintTextAppearance(R.style.normalTheme);
        }

        private void setErrorStyle(TextInputLayout textInputLayout) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                textInputLayout.setBoxStrokeColor(binding.getRoot().getContext().getResources().getColor(R.color.error_red, null));
            }
            textInputLayout.setHintTextAppearance(R.style.errorTheme);
        }
    }
}
